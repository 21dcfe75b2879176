/*
 * Bridges JavaScript in the city page to CityCheckActivity. The page calls openUrl with a numeric
 * type, and that type decides whether the city in the parsed param string is returned as the
 * result or the page simply closes.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

import java.util.Map;

class JSInterface {
			final CityCheckActivity activity;
			JSInterface(CityCheckActivity activity) {
				this.activity = activity;
			}
			// 131：返回所选城市；132：关闭页面
			@JavascriptInterface
			public void openUrl(int type, String url, String param) {
				Log.i("js","type="+type+";url="+url+";param="+param);
				Map<String, String> paramMap = UrlParamParser.parse(param);
				// Types other than 131 and 132 do nothing; the url argument is only logged.
				switch (type){
					case 131:
						String city = paramMap.get("city");
						Intent intent = new Intent();
						// The caller reads the value under the "city" extra with RESULT_OK.
						intent.putExtra("city",city);
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
						break;
					case 132:
						activity.finish();
						break;
				}
			}
		}
