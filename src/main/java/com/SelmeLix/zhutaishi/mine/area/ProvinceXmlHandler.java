/*
 * SAX handler that builds a list of ProvinceModel objects, each holding its cities and their
 * districts, from province, city and district elements. startElement creates the current object
 * from its attributes, and endElement attaches the finished object to its parent. The XML nesting
 * therefore decides which list each object joins. getProvinces gives the complete result only
 * after parsing has finished.
 */
package com.SelmeLix.zhutaishi.mine.area;

import com.SelmeLix.zhutaishi.mine.entity.CityModel;
import com.SelmeLix.zhutaishi.mine.entity.DistrictModel;
import com.SelmeLix.zhutaishi.mine.entity.ProvinceModel;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ProvinceXmlHandler extends DefaultHandler {
	private ArrayList<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
	ProvinceModel currentProvince = new ProvinceModel();
	CityModel currentCity = new CityModel();
	DistrictModel currentDistrict = new DistrictModel();

	public ArrayList<ProvinceModel> getProvinces() {
		return provinces;
	}

	//startDocument和endDocument方法分别在遇到XML文档开始与结束时调用，在解析XML时只会被调用一次，通常用于做初始化与收尾工作
	@Override
	public void startDocument() {
	}

	/**
	 * startElement: 解析到一个XML标签的开头时调用，attributes里包含了解析到的标签的属性。
	 * 如果解析到的标签的名字为“province”、“city”或“district”，就新建对应的对象并从属性中取出名称（和邮编）。
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("province")) {
			currentProvince = new ProvinceModel();
			// Attributes are read by position, not by name: the first is taken as the name and,
			// for a district, the second as the zipcode.
			currentProvince.setName(attributes.getValue(0));
			currentProvince.setCityList(new ArrayList<CityModel>());
		} else if (qName.equals("city")) {
			currentCity = new CityModel();
			currentCity.setName(attributes.getValue(0));
			currentCity.setDistrictList(new ArrayList<DistrictModel>());
		} else if (qName.equals("district")) {
			currentDistrict = new DistrictModel();
			currentDistrict.setName(attributes.getValue(0));
			// SAX getValue returns null for an index past the last attribute, so a district with
			// one attribute gets a null zipcode.
			currentDistrict.setZipcode(attributes.getValue(1));
		}
	}

	//在遇到XML标签结束时调用
	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("district")) {
			// Each object is attached to the most recently started parent, which matches the
			// nesting because a parent's start tag comes before its children's end tags.
			currentCity.getDistrictList().add(currentDistrict);
		} else if (qName.equals("city")) {
			currentProvince.getCityList().add(currentCity);
		} else if (qName.equals("province")) {
			provinces.add(currentProvince);
		}
	}

	//characters: 传入标签之间的字符内容，这次解析中没有用到它，所以这里没有添加任何内容
	@Override
	public void characters(char[] ch, int start, int length) {
	}
}
