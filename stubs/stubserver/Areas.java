/* Part of the server stand-in (see StubServer): the list of areas whose paths it answers. */
package stubserver;

class Areas {
	static void register() {
	}
}
