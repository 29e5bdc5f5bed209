/*
 * Keeps a process-wide stack of Activity objects in a static field. Other code can record an
 * activity, ask whether one of a given class is open, and remove it again. The stack is created
 * lazily by either getInstance or push, so callers need not call getInstance first.
 */
package com.cylalix.hjsx.util;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public final class ActivityStack {
    
    private static ActivityStack instance = null;
    private static Stack activities = null;
    
    private ActivityStack(){};
    
    public static ActivityStack getInstance(){
        if (instance == null) {
            instance = new ActivityStack();
        }
        if (activities == null) {
            activities = new Stack();
        }
        return instance;
    }

    public static void push(Activity activity){
        if (activities == null){
            activities = new Stack();
        }
        activities.add(activity);
    }
    
    public static boolean hasActivity(Class clazz){
        if (activities != null) {
            for(Iterator it=activities.iterator();it.hasNext();){
                Activity a = (Activity)it.next();
                // Only the exact runtime class counts, so an instance of a subclass of clazz
                // returns false.
                if (a.getClass().equals(clazz)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public static void removeActivity(Activity activity){
        if(activity != null){
            activities.remove(activity);
        }
    }
}
