package com.callazo.casual.free.resources;

public final class R {
	private R() {}

	public static final class drawable {
		private drawable() {}
		public static final int ic_launcher_background = 0x7f0700d8;
		public static final int ic_launcher_round = 0x7f0700d9;
		public static final int small_push_icon = 0x7f0700fc;
		public static final int app_icon_round = 0x7f070075;
		public static final int app_icon = 0x7f070074;
     }

     public static final class xml {
     	private xml() {}
     	public static final int network_security_config = 0x7f110001;
     	public static final int sdk_backup_rules = 0x7f110002;
     }

}
