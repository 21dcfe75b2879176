/*
 * Lists where a patch came from; savePatchType stores the ordinal, and fromOrdinal maps any value
 * other than 0 or 1, negatives included, to PATCH_LOCAL.
 */
package com.taobao.sophix.manager;

enum PatchType {
	/**
	 * 从服务器请求patch
	 */
	PATCH_NORMAL,
	/**
	 * 扫码请求patch
	 */
	PATCH_SCAN,
	/**
	 * load本地patch
	 */
	PATCH_LOCAL;

    public static PatchType fromOrdinal(int ordinal) {
		PatchType patchType;
		switch (ordinal) {
			case 0:
				patchType = PATCH_NORMAL;
				break;
			case 1:
				patchType = PATCH_SCAN;
				break;
			default:
				patchType = PATCH_LOCAL;
				break;
		}
		return patchType;
	}
}
