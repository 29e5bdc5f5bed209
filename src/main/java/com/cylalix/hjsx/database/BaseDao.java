/*
 * Empty abstract base type that DbAccessor extends; it declares no members.
 */
package com.cylalix.hjsx.database;

public abstract class BaseDao {

}
