// Stand-in for the Titanium app runtime's V8 engine (a host program, not rebuilt): on start it
// bootstraps the external modules in the order they were added; it runs no JavaScript.
package org.appcelerator.kroll.runtime.v8;

import android.util.Log;
import java.util.LinkedHashMap;
import java.util.Map;
import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollRuntime;

public final class V8Runtime extends KrollRuntime {
	private final Map<String, Class<? extends KrollExternalModule>> externalModules = new LinkedHashMap<>();

	public void addExternalModule(String name, Class<? extends KrollExternalModule> moduleClass) {
		externalModules.put(name, moduleClass);
	}

	@Override
	protected void initRuntime() {
		for (Map.Entry<String, Class<? extends KrollExternalModule>> module : externalModules.entrySet()) {
			Log.i("V8Runtime", "bootstrap " + module.getKey());
			try {
				module.getValue().getDeclaredConstructor().newInstance().bootstrap();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(module.getKey(), e);
			}
		}
	}
}
