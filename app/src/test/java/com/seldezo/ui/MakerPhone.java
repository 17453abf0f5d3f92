package com.seldezo.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowBuild;

/** Robolectric's device made a phone of the maker that the test class names (@Maker) before the app starts on it. */
public class MakerPhone extends RobolectricTestRunner {
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Maker {
		String value();
	}

	private final String maker;

	public MakerPhone(Class<?> test) throws InitializationError {
		super(test);
		maker = test.getAnnotation(Maker.class).value();
	}

	@Override
	protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
		sandbox.bootstrappedClass(ShadowBuild.class).getMethod("setManufacturer", String.class).invoke(null, maker);
		super.beforeTest(sandbox, method, bootstrappedMethod);
	}
}
