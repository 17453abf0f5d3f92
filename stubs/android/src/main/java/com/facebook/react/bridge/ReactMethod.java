// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// marks the methods of a module that JS may call.
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
	boolean isBlockingSynchronousMethod() default false;
}
