/*
 * Maps a bank name to drawable resource ids for its logo, watermark and background. Each getter
 * builds an array of ids through FragmentTabHost.a_2.f and looks the name up in the fixed
 * bankNames table with indexOfBank. It returns the array entry at that index, or a default
 * resource when the name is not listed. The mapping depends on bankNames and every images array
 * keeping the same order and length, since position is the only link between a name and its
 * resources.
 */
package com.fentenix.ui.bank;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;

public final class BankResources {
	/**
	 * Order matters: index i here selects images[i] in getBankLogo, getBankWatermark and
	 * getBankBackground. Adding or moving a name means editing all three arrays and the bound in
	 * indexOfBank.
	 */
	private static final String[] bankNames = { "爱贝币", "北京银行", "工商银行", "光大银行",
			"广发银行", "广州商业银行", "华夏银行", "汇丰银行", "建设银行", "交通银行", "民生银行",
			"农业银行", "浦发银行", "上海银行", "深发银行", "兴业银行", "招商银行", "中国人民银行",
			"中国银行", "中国邮政","中信银行"};

	public static int getBankLogo(Context context, String bankName) {
		// The array is rebuilt on every call, resolving all 21 ids even though only one of them is
		// returned.
		int[] images = { FragmentTabHost.a_2.f(context, "ipay_pay_logo"), 
				FragmentTabHost.a_2.f(context, "ipay_bj_bank_logo"),
				FragmentTabHost.a_2.f(context, "ipay_gs_bnak_logo"),
				FragmentTabHost.a_2.f(context, "ipay_gd_bank_logo"),
				FragmentTabHost.a_2.f(context, "ipay_gf_bank_logo"),
				FragmentTabHost.a_2.f(context, "ipay_gzsy_bank_logo"),
				FragmentTabHost.a_2.f(context, "ipay_hx_bank_logo"),
				FragmentTabHost.a_2.f(context, "ipay_hf_bank_logo"),
				FragmentTabHost.a_2.f(context, "ipay_js_bank_logo"), 
				FragmentTabHost.a_2.f(context, "ipay_jt_bank_logo"),
				FragmentTabHost.a_2.f(context, "ipay_ms_bank_logo"),
				FragmentTabHost.a_2.f(context, "ipay_ny_bank_logo"),
				FragmentTabHost.a_2.f(context, "ipay_pf_bank_logo"),
				FragmentTabHost.a_2.f(context, "ipay_sh_bank_logo"),
				FragmentTabHost.a_2.f(context, "ipay_sf_bank_logo"),
				FragmentTabHost.a_2.f(context, "ipay_xy_bank_logo"),
				FragmentTabHost.a_2.f(context, "ipay_zs_bank_logo"),
				FragmentTabHost.a_2.f(context, "ipay_zgrm_bank_logo"),
				FragmentTabHost.a_2.f(context, "ipay_zg_bank_logo"),
				FragmentTabHost.a_2.f(context, "ipay_zgyz_bank_logo"),
				FragmentTabHost.a_2.f(context, "ipay_zx_bnak_logo")
		};
		int index = indexOfBank(bankName);
		// Example: a name equal to bankNames[2] yields images[2], the "ipay_gs_bnak_logo" id. An
		// unknown, empty or null name yields the default logo instead.
		return index == -1 ? FragmentTabHost.a_2.f(context, "ipay_default_bank_logo") : images[index];
	}

	/**
	 * Returns the position of an exact, case-sensitive match in bankNames, or -1 for a null, empty
	 * or unlisted name. TextUtils.isEmpty keeps the equals call from running on null.
	 */
	private static int indexOfBank(String bankName) {
		if (!TextUtils.isEmpty(bankName)) {
			// The bound 21 equals the current length of bankNames and of each images array, and
			// must change along with them.
			for (int i = 0; i < 21; ++i) {
				if (bankName.equals(bankNames[i]))
					return i;
			}
		}
		return -1;
	}

	public static int getBankWatermark(Context context, String bankName) {
		int[] images = { FragmentTabHost.a_2.f(context, "ipay_pay_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_bj_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_gs_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_gd_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_gf_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_gzsy_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_hx_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_hf_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_js_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_jt_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_ms_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_ny_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_pf_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_sh_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_sf_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_xy_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_zs_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_zgrm_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_zg_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_zgyz_bank_watermark"),
				FragmentTabHost.a_2.f(context, "ipay_zx_bank_watermark")
		};

		int index = indexOfBank(bankName);
		// Same lookup as getBankLogo; a name that does not match falls back to
		// "ipay_default_bank_watermark".
		return index == -1 ? FragmentTabHost.a_2.f(context, "ipay_default_bank_watermark") : images[index];
	}

	public static int getBankBackground(Context context, String bankName) {
		// Several banks share one colour, so unlike the logo and watermark arrays, this one
		// repeats ids.
		int[] images = { FragmentTabHost.a_2.f(context, "ipay_orange_bg"),// 爱贝币 orange
				FragmentTabHost.a_2.f(context, "ipay_red_bg"),// 北京银行   red
				FragmentTabHost.a_2.f(context, "ipay_red_bg"),// 工商银行 	red
				FragmentTabHost.a_2.f(context, "ipay_purple_bg"),// 光大银行  purple
				FragmentTabHost.a_2.f(context, "ipay_blue_bg"),// 广发银行
				FragmentTabHost.a_2.f(context, "ipay_blue_bg"),// 广州商业银行
				FragmentTabHost.a_2.f(context, "ipay_red_bg"),// 华夏银行
				FragmentTabHost.a_2.f(context, "ipay_red_bg"),// 汇丰银行
				FragmentTabHost.a_2.f(context, "ipay_blue_bg"),// 建设银行
				FragmentTabHost.a_2.f(context, "ipay_blue_bg"),// 交通银行
				FragmentTabHost.a_2.f(context, "ipay_blue_bg"),// 民生银行
				FragmentTabHost.a_2.f(context, "ipay_green_bg"),// 农业银行
				FragmentTabHost.a_2.f(context, "ipay_blue_bg"),// 浦发银行
				FragmentTabHost.a_2.f(context, "ipay_blue_bg"),// 上海银行
				FragmentTabHost.a_2.f(context, "ipay_blue_bg"),// 深发银行
				FragmentTabHost.a_2.f(context, "ipay_blue_bg"),// 兴业银行
				FragmentTabHost.a_2.f(context, "ipay_red_bg"),// 招商银行
				FragmentTabHost.a_2.f(context, "ipay_red_bg"),// 中国人民银行
				FragmentTabHost.a_2.f(context, "ipay_red_bg"),// 中国银行
				FragmentTabHost.a_2.f(context, "ipay_green_bg"),// 中国邮政
				FragmentTabHost.a_2.f(context, "ipay_red_bg")// 中信银行
		};

		int index = indexOfBank(bankName);
		// The fallback is "ipay_blue_bg", the same id several listed banks use, so a blue
		// background alone does not show whether the name matched.
		return index == -1 ? FragmentTabHost.a_2.f(context, "ipay_blue_bg") : images[index];
	}
}
