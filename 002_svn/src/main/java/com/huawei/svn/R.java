package com.huawei.svn;

public final class R {
	public static final class array {
		public static final int search_engines = 0x7f040000;
	}
	public static final class attr {
	}
	public static final class drawable {
		public static final int ic_launcher = 0x7f020000;
	}
	public static final class layout {
		public static final int main = 0x7f030000;
	}
	public static final class string {
		public static final int app_name = 0x7f050010;
		public static final int doc_converter_button_no = 0x7f05000e;
		public static final int doc_converter_button_yes = 0x7f05000d;
		public static final int doc_converter_error = 0x7f050000;
		public static final int doc_converter_stop = 0x7f05000c;
		public static final int doc_encrypt_info = 0x7f050006;
		public static final int doc_excel_loading_info = 0x7f050002;
		public static final int doc_half_baked_error = 0x7f050001;
		public static final int doc_init_error = 0x7f050008;
		public static final int doc_null_info = 0x7f050005;
		public static final int doc_pdf_limit_info = 0x7f05000b;
		public static final int doc_size_info = 0x7f050007;
		public static final int doc_sub_volume_info = 0x7f05000a;
		public static final int doc_supply_info = 0x7f050004;
		public static final int doc_third_open_info = 0x7f050003;
		public static final int doc_top_info = 0x7f050009;
		public static final int hello = 0x7f05000f;
	}
}
