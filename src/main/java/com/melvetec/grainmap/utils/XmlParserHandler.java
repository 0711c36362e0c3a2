/*
 * SAX handler that builds a province → city → district tree from start tags alone. Each province
 * is appended to the result list and becomes current. Each city is added to the current province
 * and becomes current, and each district is added to the current city. Since end tags are not
 * handled, a district after a closed city still joins the last city seen. A city before any
 * province, or a district before any city, throws NullPointerException. Unknown tags are ignored.
 */
package com.melvetec.grainmap.utils;

import com.melvetec.grainmap.model.region.CityModel;
import com.melvetec.grainmap.model.region.DistrictModel;
import com.melvetec.grainmap.model.region.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 assets/province_data.xml:
 * &lt;root&gt;&lt;province name="" id=""&gt;&lt;city name="" id=""&gt;&lt;district name="" id=""/&gt;&lt;/city&gt;&lt;/province&gt;&lt;/root&gt;
 * 每一级的列表都是可修改的 ArrayList.
 */
public class XmlParserHandler extends DefaultHandler {

    private final List<ProvinceModel> provinceList = new ArrayList<>();

    private ProvinceModel currentProvince;

    private CityModel currentCity;

    public XmlParserHandler() {
    }

    /**
     * Returns the live list, not a copy; it is complete only after the parse has finished.
     */
    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Depending on the parser's namespace settings, qName can be empty, so localName is used
        // then.
        String tag = qName == null || qName.length() == 0 ? localName : qName;
        if ("province".equals(tag)) {
            // A missing id or name attribute is stored as null.
            currentProvince = new ProvinceModel(attributes.getValue("id"), attributes.getValue("name"),
                    new ArrayList<CityModel>());
            provinceList.add(currentProvince);
        } else if ("city".equals(tag)) {
            currentCity = new CityModel(attributes.getValue("id"), attributes.getValue("name"),
                    new ArrayList<DistrictModel>());
            currentProvince.getCityList().add(currentCity);
        } else if ("district".equals(tag)) {
            currentCity.getDistrictList().add(new DistrictModel(attributes.getValue("id"), attributes.getValue("name")));
        }
    }
}
