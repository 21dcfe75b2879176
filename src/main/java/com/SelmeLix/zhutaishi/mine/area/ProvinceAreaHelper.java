/*
 * Loads a province, city and district hierarchy from the province_data.xml asset when constructed
 * and flattens it into name-keyed lookup tables for cascading selection. loadAreaData parses the
 * file with ProvinceXmlHandler and preselects the first province, its first city, and that city's
 * first district and zipcode. It then fills provinceCities, cityDistricts and districtZipcodes.
 * getCities and getDistricts each return a list and also record the chosen name as the current
 * selection, so callers ask for a province's cities first and then a city's districts.
 */
package com.SelmeLix.zhutaishi.mine.area;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.SelmeLix.zhutaishi.mine.entity.CityModel;
import com.SelmeLix.zhutaishi.mine.entity.DistrictModel;
import com.SelmeLix.zhutaishi.mine.entity.ProvinceModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ProvinceAreaHelper {
	protected Map<String, String[]> provinceCities = new HashMap<String, String[]>();//省和市（key=省  value=市（字符串数组））
	protected Map<String, String[]> cityDistricts = new HashMap<String, String[]>();//市和县（key=市  value=县（字符串数组））
	protected Map<String, String> districtZipcodes = new HashMap<String, String>();//县和邮编（key=县  value=邮编）
	protected String[] provinces;//省集合（字符串数组）
	protected String selectedProvince;//选中的省
	protected String selectedCity;//选中的市
	protected String selectedDistrict = "";//选中的县
	protected String selectedZipcode = "";//选中的邮编

	private Context context;

	public ProvinceAreaHelper(Context context) {
		this.context = context;
		// Loading runs inside the constructor, so the tables are filled before any getter is
		// called; a failure before the loop leaves provinces null.
		loadAreaData();
	}

	/**
	 * 读取assets下的xml文件
	 * <p>
	 * 先实例化一个SAX解析器，在解析器中调用parse(InputStream in,
	 * DefaultHandler dh)方法，参数中，前者为要解析的xml代表的流，后者为写好的Handler类对象
	 */
	public void loadAreaData() {
		AssetManager manager = context.getAssets();
		try {
			InputStream input = manager.open("province_data.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();// 获得实例
			SAXParser parser = spf.newSAXParser();// 获取解析器
			ProvinceXmlHandler handler = new ProvinceXmlHandler();// 创建xml处理类（Hander）的对象
			parser.parse(input, handler);// 解析xml文件
			input.close();// 释放资源
			ArrayList<ProvinceModel> provinceList = handler.getProvinces();// 获取省市区集合
			if (null != provinceList && !provinceList.isEmpty()) {
				selectedProvince = provinceList.get(0).getName();
				ArrayList<CityModel> cityList = provinceList.get(0).getCityList();
				if (null != cityList && !cityList.isEmpty()) {
					selectedCity = cityList.get(0).getName();
					ArrayList<DistrictModel> districtList = cityList.get(0).getDistrictList();
					selectedDistrict = districtList.get(0).getName();
					selectedZipcode = districtList.get(0).getZipcode();
				}
			}
			// Unlike the preselection above, this also runs for an empty list, which gives a
			// zero-length provinces array rather than null.
			if (null != provinceList) {
				// 初始化省集合
				provinces = new String[provinceList.size()];
				for (int i = 0; i < provinceList.size(); i++) {
					// 初始化某个省对应的市集合
					provinces[i] = provinceList.get(i).getName();
					List<CityModel> cityList = provinceList.get(i).getCityList();
					// 由市名为字符串的集合转为字符串数组
					String[] cityNames = new String[cityList.size()];
					for (int j = 0; j < cityList.size(); j++) {
						// 初始化某个市对应的县集合
						cityNames[j] = cityList.get(j).getName();
						List<DistrictModel> districtList = cityList.get(j).getDistrictList();
						String[] distrinctNameArray = new String[districtList.size()];
						for (int k = 0; k < districtList.size(); k++) {
							// 添加地区名称到数组
							DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(),
									districtList.get(k).getZipcode());
							// Zipcodes are keyed by district name alone, so two districts with the
							// same name in different cities keep only the zipcode parsed last.
							districtZipcodes.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
							distrinctNameArray[k] = districtModel.getName();
						}
						// 市-县集合对应
						cityDistricts.put(cityNames[j], distrinctNameArray);
					}
					// 省-市集合对应
					provinceCities.put(provinceList.get(i).getName(), cityNames);
				}
			}
		} catch (Exception e) {
			// Any parse or I/O error is logged and swallowed; entries added before the failure
			// remain, and the constructor still completes.
			Log.e("ProvinceAreaHelper", "解析省市区的XML数据 Exception=" + e.getMessage());
			e.printStackTrace();
		}
	}

	// 获取对应省的市
	public String[] getCities(String province) {
		// The province is recorded as selected even when it has no entry, in which case null is
		// returned.
		selectedProvince = province;
		return provinceCities.get(province);
	}

	// 获取对应市的县
	public String[] getDistricts(String district) {
		// The argument is a city name: it becomes selectedCity and is the key into cityDistricts,
		// and an unknown city returns null.
		selectedCity = district;
		return cityDistricts.get(district);
	}

	public String[] getProvinces() {
		return provinces;
	}
}
