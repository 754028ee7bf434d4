/* Part of the server stand-in (see StubServer): the list of areas whose paths it answers. */
package stubserver;

class Areas {
	static void register() {
		LoginApi.register();
		ChannelApi.register();
		AccountApi.register();
		StoreApi.register();
		ExchangeApi.register();
		RecordApi.register();
		ProbeApi.register();
		FloatApi.register();
		GiftApi.register();
		BindApi.register();
		ServerListApi.register();
	}
}
