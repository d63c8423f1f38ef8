package com.fenvinix.holeming.zhtw.normal;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads javax.* classes in its sandbox, but the J2ME layer (stubs/) lives in
 * javax.microedition and uses Android's classes, as it does inside the app on a device. This
 * runner loads that layer in the sandbox beside the game.
 */
public class GameRunner extends RobolectricTestRunner {
	public GameRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		try {
			return new J2meConfiguration(super.createClassLoaderConfig(method));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static class J2meConfiguration extends InstrumentationConfiguration {
		@SuppressWarnings("unchecked")
		J2meConfiguration(InstrumentationConfiguration c) throws ReflectiveOperationException {
			super((Map<String, String>) get(c, "classNameTranslations"), (Collection) get(c, "interceptedMethods"),
					(Collection<String>) get(c, "instrumentedPackages"), (Collection<String>) get(c, "instrumentedClasses"),
					(Collection<String>) get(c, "classesToNotAcquire"), (Collection<String>) get(c, "packagesToNotAcquire"),
					(Collection<String>) get(c, "classesToNotInstrument"),
					(Collection<String>) get(c, "packagesToNotInstrument"), (String) get(c, "classesToNotInstrumentRegex"));
		}

		private static Object get(InstrumentationConfiguration c, String name) throws ReflectiveOperationException {
			Field f = InstrumentationConfiguration.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(c);
		}

		@Override
		public boolean shouldAcquire(String name) {
			return name.startsWith("javax.microedition.lcdui.") || name.startsWith("javax.microedition.rms.")
					|| super.shouldAcquire(name);
		}
	}
}
