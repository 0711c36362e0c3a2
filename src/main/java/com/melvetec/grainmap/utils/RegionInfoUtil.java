/*
 * Loads a province, city and district tree once from the asset province_data.xml, then builds
 * name-to-id tables from that tree. The constructor parses the XML with SAX and passes the tree to
 * initRegionDict, which adds an "all" entry with id "-1" at the head of every level. Callers share
 * one instance.
 */
package com.melvetec.grainmap.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.melvetec.grainmap.R;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.model.region.CityModel;
import com.melvetec.grainmap.model.region.DistrictModel;
import com.melvetec.grainmap.model.region.ProvinceModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/** 地区信息工具
 * 用于获取省、市、区 id
 *
 */
public class RegionInfoUtil {

	private static RegionInfoUtil mInstance;

	/**
	 *  省(名-id)
	 */ 
	private Map<String, String> provinceDict;

	/**
	 * 市(名-id)
	 */
	private Map<String, String> cityDict;

	/**
	 * 区(市名+区名-id)
	 */
	private Map<String, String> districtDict;

	/**
	 * 省份&城市&地区 树结构
	 */
	private List<ProvinceModel> provinceList;

	private RegionInfoUtil(Context context) {
		AssetManager asset = context.getAssets();
		// Any parse or IO failure is swallowed, which leaves the tree and all three tables null.
		try {
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			provinceList = handler.getDataList();

			// 将所有的地区分割，加入Hash中
			initRegionDict(provinceList);
		} catch (Throwable e) {

		}
	}

	public static RegionInfoUtil getInstance(Context context) {
		if (null == mInstance) {
			// Only the first context is used for loading; later calls return the same data.
			mInstance = new RegionInfoUtil(context);
		}
		return mInstance;
	}

	private void initRegionDict(List<ProvinceModel> provinceList) {
		final String allStr = MapApplication.getInstance().getResources()
				.getString(R.string.all);

		provinceDict = new HashMap<String, String>(50);
		cityDict = new HashMap<String, String>(500);
		districtDict = new HashMap<String, String>(4000);

		// Inserting at index 0 makes the province list, every city list (including that of the new
		// "all" province) and every district list begin with the "all" entry.
		provinceList.add(0, new ProvinceModel("-1", allStr,
				new ArrayList<CityModel>()));

		for (ProvinceModel province : provinceList) {
			provinceDict.put(province.getName(), province.getId());
			List<CityModel> cityList = province.getCityList();

			cityList.add(0, new CityModel("-1", allStr,
					new ArrayList<DistrictModel>()));
			for (CityModel city : cityList) {
				// Keys are bare city names, so a later city with the same name overwrites the
				// earlier id.
				cityDict.put(city.getName(), city.getId());

				List<DistrictModel> districtList = city.getDistrictList();
				districtList.add(0, new DistrictModel("-1", allStr));
				for (DistrictModel district : districtList) {
					// District keys join the city and district names with no separator: city "A"
					// and district "B" give the key "AB", which is the form getDistrictId expects.
					districtDict.put(city.getName() + district.getName(),
							district.getId());
				}
			}
		}
	}

	public String getCityId(String cityName) {
		return cityDict.get(cityName);
	}

	public String getDistrictId(String districtName) {
		return districtDict.get(districtName);
	}

	public String getProvinceId(String provinceName) {
		return provinceDict.get(provinceName);
	}

	public List<ProvinceModel> getProvinceList() {
		return provinceList;
	}
}
