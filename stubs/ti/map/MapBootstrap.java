// Stand-in for the ti.map module's bootstrap (outside code, not to be had): it binds nothing.
package ti.map;

import org.appcelerator.kroll.KrollExternalModule;

public class MapBootstrap implements KrollExternalModule {
	@Override
	public void bootstrap() {
	}
}
