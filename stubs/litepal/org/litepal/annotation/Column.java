// Stand-in for LitePal's column annotation (LitePal is served by no registry): only what the app uses.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** false makes the column NOT NULL. */
    boolean nullable() default true;
}
