// Stand-in for the Titanium app runtime's binding annotations (a host program, not rebuilt).
package org.appcelerator.kroll.annotations;

public @interface Kroll {
	@interface module {
		String name();
		String id();
	}

	@interface method {
	}

	@interface onAppCreate {
	}
}
