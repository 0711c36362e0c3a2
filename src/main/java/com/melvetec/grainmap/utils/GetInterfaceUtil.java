/*
 * Blocking HTTP calls for the map screen, all sent through the shared OkHttp client of
 * OkHttpClientManager. The four level queries (province, city, county, town) go through
 * httpInfoReq, which posts the token, an optional parent location and the bounding box. It
 * converts each ProvinceInfo in the reply to an Info and also stores the list in the static
 * Info.infos. Because execute() blocks, every method here must run off the main thread.
 */
package com.melvetec.grainmap.utils;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.config.NetConfig;
import com.melvetec.grainmap.model.BaseModel;
import com.melvetec.grainmap.model.Info;
import com.melvetec.grainmap.model.ProvinceInfo;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * MapActivity 用的同步接口 (在工作线程里调用)
 */
public class GetInterfaceUtil {

    /**
     * 省级信息点 (范围: minLat/maxLat/minLng/maxLng)
     */
    public static List<Info> httpProvinceInfoReq(Info info) {
        // Province level has no parent, so null skips the location field.
        return httpInfoReq(NetConfig.PROVINCEINFO, null, info);
    }

    /**
     * 某省 (info.location) 的市级信息点
     */
    public static List<Info> httpCityInfoReq(Info info) {
        return httpInfoReq(NetConfig.CITYINFO, "province", info);
    }

    /**
     * 某市 (info.location) 的县级信息点
     */
    public static List<Info> httpCountyInfoReq(Info info) {
        return httpInfoReq(NetConfig.COUNTRYINFO, "city", info);
    }

    /**
     * 某县 (info.location) 的粮库
     */
    public static List<Info> httpTownInfoReq(Info info) {
        return httpInfoReq(NetConfig.TOWNINFO, "county", info);
    }

    /**
     * 粮库详情: searchDepot1 (depotId) 返回的 data, 失败时为 null
     */
    public static JSONObject httpDepotInfoReq(Info info) {
        // Sends token, userId and depotId as form fields; userId and depotId are turned into text
        // by string concatenation.
        FormEncodingBuilder form = new FormEncodingBuilder();
        form.add("token", MapApplication.getInstance().token);
        form.add("userId", "" + MapApplication.getInstance().userId);
        form.add("depotId", "" + info.getDepotId());
        try {
            // Any failure gives null: a network or HTTP error, an unparseable body, a parse that
            // yields null (caught as an exception), or a reply without a data object.
            return JSON.parseObject(post(NetConfig.DEPOTINFO, form.build())).getJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 粮库 (info.lat/lng) 到当前位置的距离 (km, 文本); 失败时为 "0"
     */
    public static String httpDistanceReq(Info info) {
        PreferenceUtil preference = PreferenceUtil.getInstance(MapApplication.getInstance());
        // The depot's coordinates and the saved current position travel as URL query parameters
        // while the POST body is empty; a position never saved is sent as "0".
        String url = Uri.parse(NetConfig.DISTANCE).buildUpon()
                .appendQueryParameter("lat1", info.getLat())
                .appendQueryParameter("lng1", info.getLng())
                .appendQueryParameter("lat2", preference.getPreference("currentLat", "0"))
                .appendQueryParameter("lng2", preference.getPreference("currentLon", "0"))
                .build().toString();
        try {
            // The reply is read as plain text and only trimmed, not parsed, so callers receive the
            // server's number as a string.
            return post(url, RequestBody.create(null, new byte[0])).trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * locationKey names the parent field (province, city or county); a null location is sent as an
     * empty value.
     */
    private static List<Info> httpInfoReq(String url, String locationKey, Info info) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        form.add("token", MapApplication.getInstance().token);
        if (locationKey != null) {
            form.add(locationKey, info.getLocation() == null ? "" : "" + info.getLocation());
        }
        // Missing bounds are sent as empty fields rather than passing null to the form builder.
        form.add("minLat", nullToEmpty(info.getMinLat()));
        form.add("maxLat", nullToEmpty(info.getMaxLat()));
        form.add("minLng", nullToEmpty(info.getMinLng()));
        form.add("maxLng", nullToEmpty(info.getMaxLng()));

        List<Info> infos = new ArrayList<>();
        try {
            BaseModel<List<ProvinceInfo>> model = JSON.parseObject(post(url, form.build()),
                    new TypeReference<BaseModel<List<ProvinceInfo>>>() {
                    });
            // A reply with result false or no data leaves the list empty instead of failing.
            if (model.isResult() && model.getData() != null) {
                for (ProvinceInfo provinceInfo : model.getData()) {
                    infos.add(toInfo(provinceInfo));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Info.infos is replaced on every call, failures included, so after an error it holds an
        // empty list, not the previous results.
        Info.infos = infos;
        return infos;
    }

    /**
     * Throws IOException for any non-2xx status and returns the body text otherwise.
     */
    private static String post(String url, RequestBody body) throws IOException {
        Request request = new Request.Builder().url(url).post(body).build();
        Response response = OkHttpClientManager.mOkHttpClient.newCall(request).execute();
        // The body is read before the status check so the response body is consumed on both paths.
        String result = response.body().string();
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        return result;
    }

    /**
     * Copies field by field; a new field added to ProvinceInfo reaches callers only once it is
     * also copied here.
     */
    private static Info toInfo(ProvinceInfo provinceInfo) {
        Info info = new Info();
        info.setLevel(provinceInfo.getLevel());
        info.setLocation(provinceInfo.getLocation());
        info.setLocationDesc(provinceInfo.getLocationDesc());
        info.setDepotId(provinceInfo.getDepotId());
        info.setDepotNum(provinceInfo.getDepotNum());
        info.setAveragePirce(provinceInfo.getAveragePirce());
        info.setAddress(provinceInfo.getAddress());
        info.setUserName(provinceInfo.getUserName());
        info.setLat(provinceInfo.getLat());
        info.setLng(provinceInfo.getLng());
        info.setPreLat(provinceInfo.getPreLat());
        info.setPreLng(provinceInfo.getPreLng());
        info.setMaxLat(provinceInfo.getMaxLat());
        info.setMaxLng(provinceInfo.getMaxLng());
        info.setMinLat(provinceInfo.getMinLat());
        info.setMinLng(provinceInfo.getMinLng());
        return info;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
