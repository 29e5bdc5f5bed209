// Stand-in for the Baidu push library: the application class it asks apps to extend.
package com.baidu.frontia;

import android.app.Application;

/**
 * The application base class of the push library; the stand-in needs nothing set up.
 */
public class FrontiaApplication extends Application {
}
