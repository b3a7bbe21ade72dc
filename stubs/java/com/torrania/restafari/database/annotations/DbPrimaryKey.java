// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.database.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the model's primary key column (stored UNIQUE, even without @DbField).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DbPrimaryKey {
}
