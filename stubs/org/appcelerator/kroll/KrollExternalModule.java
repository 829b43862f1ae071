// Stand-in for the Titanium app runtime's external module hook (a host program, not rebuilt).
package org.appcelerator.kroll;

public interface KrollExternalModule {
	void bootstrap();
}
