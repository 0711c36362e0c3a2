/*
 * Lists grain depots page by page in a pull-to-refresh RecyclerView, with the average price and
 * the depot count shown above the list. A query is posted that is built from the chosen address or
 * location id, the token, the page and the filter map. Each depot in the reply then gets its own
 * distance request, and only when that reply parses as a number is the depot given a fee from
 * getLogisticFee and appended to the data list the adapter shows. Sticky EventBus events for
 * address, filters and location id set this query state and start the list afresh, as do pull-down
 * and becoming visible with nothing chosen. Every fresh start clears data, resets the page counter
 * and noMoreData, and raises loads so that distance replies from an earlier start are dropped.
 */
package com.melvetec.grainmap.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.squareup.okhttp.Request;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.activity.GrainDepoDetailActivity;
import com.melvetec.grainmap.activity.GrainMapActivity;
import com.melvetec.grainmap.activity.IntelligentGrainConditionActivity;
import com.melvetec.grainmap.activity.IntelligentGrainGuideActivity;
import com.melvetec.grainmap.adapter.GrainDepoProfileAdapter;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.base.GrainBaseFragment;
import com.melvetec.grainmap.config.NetConfig;
import com.melvetec.grainmap.event.AddressInfoStickyEvent;
import com.melvetec.grainmap.event.FilterParamsStickyEvent;
import com.melvetec.grainmap.event.LocationIDStickyEvent;
import com.melvetec.grainmap.event.mapandlist.ToDepoDetailStickyEvent;
import com.melvetec.grainmap.model.GrainDepoProfileModel;
import com.melvetec.grainmap.model.region.RegionLevel;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.utils.PreferenceUtil;
import com.melvetec.grainmap.utils.RegionInfoUtil;
import com.melvetec.grainmap.views.AddressChosePopupWindow;
import com.melvetec.grainmap.views.NoMoreDataFooterView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must be GrainMapActivity: the visibility callbacks cast _mActivity to it, and
 * the back key handler uses its static drawer.
 */
public class GrainDepoListFragment extends GrainBaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    XRefreshView xRefreshView;
    RecyclerView recyclerView;
    GrainDepoProfileAdapter adapter;
    LinearLayoutManager layoutManager;
    private View view;
    private FloatingActionButton floatingActionButton;
    private TextView avgPriceTextView;
    private TextView countTextView;
    /**
     * The adapter is built on this same list in initView. Every clear or add in this class is
     * followed by notifyDataSetChanged once the adapter exists.
     */
    private List<GrainDepoProfileModel> data = new ArrayList<>();
    int lastVisibleItem = 0;
    private boolean isBottom = false;
    /**
     * This is the 1-based index of the last page asked for. Load-more raises it before asking, and
     * a failed or unsuccessful paged reply lowers it again.
     */
    private int mLoadCount = 1;

    private TextView leftTextView;
    private ImageView rightArrow;
    private boolean isList = true;
    /**
     * This flag is set when load-more runs past pageCount and is cleared again by each fresh
     * start.
     */
    private boolean noMoreData = false;


    private String mParam1;
    private String mParam2;

    private Uri.Builder builder;
    private RegionInfoUtil regionInfoUtil;

    private AddressChosePopupWindow.AddressInformation currentAddressInfomation;
    /**
     * A non-zero value means a location id selection is in force; 0 means the address-based query
     * from getQueryParams is used.
     */
    private int locationid = 0;
    /**
     * This level goes with locationid and is passed unchanged to getQueryParamsByLocationId on
     * each fresh start.
     */
    private int locationLevel;
    /**
     * This value stays 0 until the first successful reply. A load-more before then goes past it at
     * once and ends the list until the next fresh start.
     */
    private int pageCount;
    /**
     * Counts the loads that start the list afresh. A distance reply of an earlier one adds no depot.
     */
    private int loads;

    /**
     * 筛选过滤参数存储
     */
    private Map<String, String> searchParams = new HashMap<>();

    /**
     * Both strings go into the arguments bundle, and onCreate copies them back into mParam1 and
     * mParam2.
     */
    public static GrainDepoListFragment newInstance(String param1, String param2) {
        GrainDepoListFragment fragment = new GrainDepoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateTopInfo(String avg, String count) {
        avgPriceTextView.setText(avg);
        countTextView.setText(count);
    }

    //判断当前的是显示区，县还是市
    private RegionLevel checkRegionLevel(AddressChosePopupWindow.AddressInformation address) {
        // The level starts at county and widens by one for each "all" choice: a county of "all"
        // gives CITY, and a city of "all" as well gives PROVINCE. A city of "all" with a specific
        // county stays COUNTY, because city is checked only inside the county branch.
        RegionLevel level = RegionLevel.COUNTY;
        String all = MapApplication.getInstance().getResources().getString(R.string.all);
        if (address.county.equals(all)) {
            level = RegionLevel.CITY;
            if (address.city.equals(all)) {
                level = RegionLevel.PROVINCE;
            }
        }
        return level;
    }

    //获取请求参数
    private Uri.Builder getQueryParams(int page) {
        // Only one region parameter is added, picked by checkRegionLevel. With no address chosen,
        // the request carries no region at all. The county id is looked up by the city and county
        // names joined with nothing between them, so city "A" with county "B" looks up "AB".
        Uri.Builder builder = Uri.parse(NetConfig.DEPO_PRIFILE).buildUpon();
        if (currentAddressInfomation != null) {
            //如果当前弹出的状态是省/市 或者是 市/县， 那么久应该取得是哪一级的id
            RegionLevel targetLevel = checkRegionLevel(currentAddressInfomation);
            switch (targetLevel) {
                case COUNTY:
                    builder.appendQueryParameter("county", regionInfoUtil.getDistrictId(currentAddressInfomation.city + currentAddressInfomation.county));
                    break;
                case CITY:
                    builder.appendQueryParameter("city", regionInfoUtil.getCityId(currentAddressInfomation.city));
                    break;
                case PROVINCE:
                    builder.appendQueryParameter("province", regionInfoUtil.getProvinceId(currentAddressInfomation.province));
                    break;
                default:
                    break;
            }
        }

        //从MapApplication中获取到token作为请求参数

        builder.appendQueryParameter("token", MapApplication.getInstance().token);
        builder.appendQueryParameter("pageSize", "6");
        builder.appendQueryParameter("pageIndex", "" + page);
        // Filters are appended after the fixed parameters. Uri.Builder appends rather than
        // replaces, so a filter whose key is already used, such as pageSize, adds a second value.
        for (Map.Entry<String, String> entry : searchParams.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder;
    }


    //level为1表示省，2表示市，3表示县
    private Uri.Builder getQueryParamsByLocationId(int locationId, int level) {
        // Unlike getQueryParams, this sends no pageSize or pageIndex. A level other than 1, 2 or 3
        // adds no region parameter.
        Uri.Builder builder = Uri.parse(NetConfig.DEPO_PRIFILE).buildUpon();
        if (level == 1) {
            builder.appendQueryParameter("province", locationId + "");
        } else if (level == 2) {
            builder.appendQueryParameter("city", locationId + "");
        } else if (level == 3) {
            builder.appendQueryParameter("county", locationId + "");
        }

        builder.appendQueryParameter("token", MapApplication.getInstance().token);
        for (Map.Entry<String, String> entry : searchParams.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        return builder;
    }

    //初始化仓库数据
    //mode为1表示下拉刷新，为2表示上拉加载

    private void initData(final int page, final int mode) {
        //获取用户当前的位置数据

        double lat = Double.valueOf(PreferenceUtil.getInstance(_mActivity).getPreference("currentLat", "0"));
        // The user's position is read from stored preferences as strings, and a missing value
        // reads as "0". A stored value that is not a number makes Double.valueOf throw before any
        // request is sent.
        double lng = Double.valueOf(PreferenceUtil.getInstance(_mActivity).getPreference("currentLon", "0"));
        // getQueryParams asks for this page, in pages of 6.
        final int load = loads;
        // The callbacks stop whichever indicator the mode belongs to, so callers pass 1 for a
        // pull-down or fresh start and 2 for load-more.
        OkHttpClientManager.postAsyn(getQueryParams(page).toString(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed first page only stops the refresh indicator, and the page counter stays
                // at 1.
                if (mode == 1) {
                    xRefreshView.stopRefresh();
                } else {
                    mLoadCount--; // the page that failed is asked again by the next load more
                    xRefreshView.stopLoadMore();
                }
            }

            @Override
            public void onResponse(String response) {
                Log.d("response", response.toString());
                try {
                    // The org.json getters throw JSONException on a missing or mistyped key, which
                    // ends this parse and only prints the trace. Depots already handed to distance
                    // requests before that point can still be added.
                    JSONObject json = new JSONObject(response);
                    boolean isSuccess = json.getBoolean("success");
                    // When success is false, nothing updates but the indicator, which stops.
                    if (isSuccess) {
                        JSONArray array = json.getJSONArray("dataList");
                        int total = json.getInt("total");
                        String averagePrice = json.getString("averagePirce");
                        String address = json.getString("address");
                        Double mapLng = json.getDouble("lng");
                        Double mapLat = json.getDouble("lat");
                        // The header takes the values of whichever reply arrives, so each
                        // load-more page rewrites it with that reply's average and total.
                        updateTopInfo("" + averagePrice, "" + total);
                        // Pages hold 6 depots, the last one the rest: total 12 gives 2, 13 gives
                        // 3 and total 0 gives 0. onLoadMore relies on this value to decide when to stop.
                        pageCount = (total + 5) / 6;

                        // Each depot waits for its own distance reply before it joins data. Rows
                        // therefore arrive one at a time, in the order the distance replies come
                        // back, which need not be the server's order.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item_depo = array.getJSONObject(i);
                            final GrainDepoProfileModel model = new GrainDepoProfileModel();
                            model.setId(item_depo.getString("depotId"));
                            model.setAddress(item_depo.getString("address"));
                            model.setPrice(item_depo.getString("price"));
                            model.setOwnerName(item_depo.getString("ownerName"));
                            model.setImgUrl(item_depo.getString("imgUrl"));
                            model.setVerify(item_depo.getInt("isVerify") == 1);

                            // lng1 and lat1 are the depot's coordinates as the reply gave them;
                            // lng2 and lat2 are the user's stored position as double strings.
                            Uri.Builder tempBuilder = Uri.parse(NetConfig.DISTANCE).buildUpon();
                            tempBuilder.appendQueryParameter("lng1", item_depo.getString("depotLng"));
                            tempBuilder.appendQueryParameter("lng2", "" + new BigDecimal(lng).doubleValue());
                            tempBuilder.appendQueryParameter("lat1", item_depo.getString("depotLat"));
                            tempBuilder.appendQueryParameter("lat2", "" + new BigDecimal(lat).doubleValue());
                            OkHttpClientManager.postAsyn(tempBuilder.build().toString(), new OkHttpClientManager.ResultCallback<String>() {
                                // When a distance request fails, the depot is never added to data,
                                // although the header count already includes it.
                                @Override
                                public void onError(Request request, Exception e) {
                                }
                                @Override
                                public void onResponse(String distance_result) {
                                    // load holds the value loads had when this page was asked for,
                                    // and any fresh start since then makes the two differ.
                                    if (load != loads) {
                                        return; // the list has been started afresh since
                                    }
                                    try {
                                        // The reply body is read as a plain number and passed to
                                        // getLogisticFee, and the whole fee is stored as a string
                                        // on the model.
                                        model.setLogisticFee("" + getLogisticFee(Double.parseDouble(distance_result)));
                                    } catch (NumberFormatException e) {
                                        return; // not a number: the depot stays out, as when its request fails
                                    }
                                    data.add(model);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                        // This redraw covers the header and any changes so far. Depots that come
                        // back from distance replies trigger their own redraw as each one is
                        // added.
                        adapter.notifyDataSetChanged();
                        if (mode == 1) {
                            xRefreshView.stopRefresh();
                        } else
                            xRefreshView.stopLoadMore();
                    } else if (mode == 1) {
                        xRefreshView.stopRefresh();
                    } else {
                        mLoadCount--;
                        xRefreshView.stopLoadMore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This follows the same parse and per-depot distance flow as initData, but the query comes
     * from a location id and level instead of the address and page.
     */
    private void initDataByLocationId(int locationId, final int mode, int level) {
        double lat = Double.valueOf(PreferenceUtil.getInstance(_mActivity).getPreference("currentLat", "0"));
        double lng = Double.valueOf(PreferenceUtil.getInstance(_mActivity).getPreference("currentLon", "0"));
        // This is captured the same way as in initData, so distance replies from before a later
        // fresh start add nothing.
        final int load = loads;
        OkHttpClientManager.postAsyn(getQueryParamsByLocationId(locationId, level).toString(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mode == 1) {
                    xRefreshView.stopRefresh();
                } else {
                    mLoadCount--;
                    xRefreshView.stopLoadMore();
                }
            }

            @Override
            public void onResponse(String response) {
                Log.d("response", response.toString());
                try {
                    JSONObject json = new JSONObject(response);
                    boolean isSuccess = json.getBoolean("success");
                    if (isSuccess) {
                        JSONArray array = json.getJSONArray("dataList");
                        int total = json.getInt("total");
                        String averagePrice = json.getString("averagePirce");
                        String address = json.getString("address");
                        Double mapLng = json.getDouble("lng");
                        Double mapLat = json.getDouble("lat");
                        updateTopInfo("" + averagePrice, "" + total);
                        // The page arithmetic matches initData: a total of 7 gives (7 + 5) / 6 = 2
                        // pages.
                        pageCount = (total + 5) / 6;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item_depo = array.getJSONObject(i);
                            final GrainDepoProfileModel model = new GrainDepoProfileModel();
                            model.setId(item_depo.getString("depotId"));
                            model.setAddress(item_depo.getString("address"));
                            model.setPrice(item_depo.getString("price"));
                            model.setOwnerName(item_depo.getString("ownerName"));
                            model.setImgUrl(item_depo.getString("imgUrl"));
                            model.setVerify(item_depo.getInt("isVerify") == 1);
                            Uri.Builder tempBuilder = Uri.parse(NetConfig.DISTANCE).buildUpon();
                            tempBuilder.appendQueryParameter("lng1", item_depo.getString("depotLng"));
                            tempBuilder.appendQueryParameter("lng2", "" + new BigDecimal(lng).doubleValue());
                            tempBuilder.appendQueryParameter("lat1", item_depo.getString("depotLat"));
                            tempBuilder.appendQueryParameter("lat2", "" + new BigDecimal(lat).doubleValue());
                            OkHttpClientManager.postAsyn(tempBuilder.build().toString(), new OkHttpClientManager.ResultCallback<String>() {
                                @Override
                                public void onError(Request request, Exception e) {
                                }
                                @Override
                                public void onResponse(String distance_result) {
                                    if (load != loads) {
                                        return;
                                    }
                                    try {
                                        model.setLogisticFee("" + getLogisticFee(Double.parseDouble(distance_result)));
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                    data.add(model);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                        adapter.notifyDataSetChanged();
                        if (mode == 1) {
                            xRefreshView.stopRefresh();
                        } else
                            xRefreshView.stopLoadMore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The query is always built with level 1, so locationId is sent as the province parameter.
     * Nothing in this class calls this method.
     */
    private void initDataByParams(int locationId, final int mode) {
        double lat = Double.valueOf(PreferenceUtil.getInstance(_mActivity).getPreference("currentLat", "0"));
        double lng = Double.valueOf(PreferenceUtil.getInstance(_mActivity).getPreference("currentLon", "0"));
        OkHttpClientManager.postAsyn(getQueryParamsByLocationId(locationId, 1).toString(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d("response", response.toString());
                try {
                    JSONObject json = new JSONObject(response);
                    boolean isSuccess = json.getBoolean("success");
                    if (isSuccess) {
                        JSONArray array = json.getJSONArray("dataList");
                        int total = json.getInt("total");
                        String averagePrice = json.getString("averagePirce");
                        String address = json.getString("address");
                        Double mapLng = json.getDouble("lng");
                        Double mapLat = json.getDouble("lat");
                        updateTopInfo("" + averagePrice, "" + total);
                        // This page count is total / 6 + 1, so a total of 12 gives 3 and a total
                        // of 0 gives 1. That is one more than initData's formula whenever the
                        // total is a multiple of 6.
                        pageCount = total / (6) + 1;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item_depo = array.getJSONObject(i);
                            final GrainDepoProfileModel model = new GrainDepoProfileModel();
                            model.setId(item_depo.getString("depotId"));
                            model.setAddress(item_depo.getString("address"));
                            model.setPrice(item_depo.getString("price"));
                            model.setOwnerName(item_depo.getString("ownerName"));
                            model.setImgUrl(item_depo.getString("imgUrl"));
                            model.setVerify(item_depo.getInt("isVerify") == 1);
                            Uri.Builder tempBuilder = Uri.parse(NetConfig.DISTANCE).buildUpon();
                            tempBuilder.appendQueryParameter("lng1", item_depo.getString("depotLng"));
                            tempBuilder.appendQueryParameter("lng2", "" + new BigDecimal(lng).doubleValue());
                            tempBuilder.appendQueryParameter("lat1", item_depo.getString("depotLat"));
                            tempBuilder.appendQueryParameter("lat2", "" + new BigDecimal(lat).doubleValue());
                            OkHttpClientManager.postAsyn(tempBuilder.build().toString(), new OkHttpClientManager.ResultCallback<String>() {
                                @Override
                                public void onError(Request request, Exception e) {
                                }
                                @Override
                                public void onResponse(String distance_result) {
                                    model.setLogisticFee("" + getLogisticFee(Double.parseDouble(distance_result)));
                                    data.add(model);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                        adapter.notifyDataSetChanged();
                        if (mode == 1) {
                            xRefreshView.stopRefresh();
                        } else
                            xRefreshView.stopLoadMore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The fee depends on the distance band. Below 1000 it is 0.2 per unit. From 1000 to under 1300
     * it is 0.19 per unit. From 1300 to under 1800 it is 0.19 per unit minus 10. From 1800 on it
     * is 0.18 per unit minus 10. An exact 0 returns 0 at once.
     */
    public Integer getLogisticFee(Double distance) {
        if (distance == 0.0) return 0;
        Double result = 0.0;
        if (distance < 1000) {
            result = 0.2 * distance;
        } else if (distance < 1300 && distance >= 1000) {
            result = 0.19 * distance;
        } else if (distance >= 1300 && distance < 1800) {
            result = 0.19 * distance - 10;
        } else if (distance >= 1800) {
            result = 0.18 * distance - 10;
        }
        // The fraction is cut off through the string form, and a result of 100 or more also has
        // its units digit set to 0. Distance 765 gives 153.0, then "153", then 150. Distance 40
        // gives 8.0, then 8.
        String str = "" + result;
        if (result >= 100) {
            if (str.contains(".")) {
                int pos = str.lastIndexOf(".");
                str = str.substring(0, pos);
            }
            str = str.substring(0, str.length() - 1) + "0";
        } else {
            if (str.contains(".")) {
                int pos = str.lastIndexOf(".");
                str = str.substring(0, pos);
            }
        }

        return Integer.parseInt(str);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_grain_depot_list;
    }

    /**
     * This overload takes no arguments and loads nothing; loading goes through refresh and the
     * private initData.
     */
    public void initData() {
    }

    public void initListener() {
        xRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
        //设置上拉加载和下拉刷新的效果
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The reload runs 500 ms later, on a Handler bound to the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list is cleared and the adapter is told before reloading, so stale
                        // rows disappear at once. The page counter is also reset to 1, and a
                        // chosen location id is loaded again.
                        data.clear();
                        adapter.notifyDataSetChanged();
                        // Raising loads makes distance replies that belong to the previous list
                        // return without adding.
                        loads++;
                        noMoreData = false;
                        mLoadCount = 1;
                        if (locationid != 0) {
                            initDataByLocationId(locationid, 1, locationLevel);
                        } else {
                            initData(mLoadCount, 1);
                        }
                    }
                }, 500);

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Once noMoreData is set, load-more stays stopped until the list starts afresh.
                if (noMoreData) {
                    xRefreshView.stopLoadMore(false);

                } else {
                    // After a 1000 ms delay, the next page number is counted and checked against
                    // pageCount. With a total of 13 there are 3 pages, so the load-more that would
                    // ask for page 4 sets noMoreData instead of sending a request.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLoadCount++;
                            if (mLoadCount > pageCount) {
                                xRefreshView.stopLoadMore(false);
                                noMoreData = true;
                            } else {
                                // Load-more pages always go through initData, which is the
                                // address-based query with pageIndex, whatever locationid holds.
                                initData(mLoadCount, 2);
                            }
                        }
                    }, 1000);
                }
            }
        });

        leftTextView.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
    }

    @Override
    protected void initOther() {

        // rootView comes from the base class, and initView looks up every view through this field,
        // so it must be set first.
        view = rootView;
        // initView must run before initListener, because the listeners attach to xRefreshView,
        // leftTextView and rightArrow, which initView finds.
        initView();
        initListener();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is assigned before register, because registering hands over any stored sticky
        // address event at once, and its handler builds a query through regionInfoUtil.
        regionInfoUtil = RegionInfoUtil.getInstance(_mActivity);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Registering delivers any stored sticky address, filter or location event right away, so
        // a load can start here before initView has created the adapter.
        EventBus.getDefault().register(this);
        Log.v("grain_depolist", "oncreate");
    }



    public View initView() {
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_test_rv);
        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.fab);
        avgPriceTextView = (TextView) view.findViewById(R.id.avg_price);
        countTextView = (TextView) view.findViewById(R.id.count);
        leftTextView = (TextView) view.findViewById(R.id.tv_top_left);
        rightArrow = (ImageView) view.findViewById(R.id.right_arrow);


        recyclerView.setHasFixedSize(true);
        // The adapter is given data itself, so clears and adds on the list show up once
        // notifyDataSetChanged is called.
        adapter = new GrainDepoProfileAdapter(getContext(), data);


        // 线性+垂直
        layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);

        adapter.setCustomLoadMoreView(new NoMoreDataFooterView(getContext()));
        adapter.setOnItemClickListener(new GrainDepoProfileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), GrainDepoDetailActivity.class);
                // The depot id is posted as a sticky event before the activity starts, so a
                // subscriber that registers later still receives it.
                EventBus.getDefault().postSticky(new ToDepoDetailStickyEvent(data.get(position).getId()));
                startActivity(intent);
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        xRefreshView.enableReleaseToLoadMore(false);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);

        //电话fab
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(Intent.ACTION_CALL);
                it.setData(Uri.parse("tel:" + "4000000000"));
                // Without the CALL_PHONE permission the click does nothing, and no permission
                // request is made here.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(it);
            }
        });
        // This always returns null; callers rely on the fields it sets, not on its return value.
        return null;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view takes focus so that its key listener receives the back key. When the key
        // is released with the activity's drawer open, the drawer closes and the key is consumed;
        // otherwise the key passes on.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (GrainMapActivity.isOpen()) {
                        GrainMapActivity.drawerLayout.closeDrawers();
                        return true;
                    } else
                        return false;
                }
                return false;
            }
        });

    }

    @Override
    public void post(Runnable runnable) {

    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddressInfoStickyEvent(AddressInfoStickyEvent event) {
        // An address choice replaces any location id choice by zeroing locationid, so refresh goes
        // back to the paged query from getQueryParams.
        this.currentAddressInfomation = event.information;
        locationid = 0;
        Log.v("grain_depolist", "onAddressInfoStickyEvent");
        refresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSearchParamsStickyEvent(FilterParamsStickyEvent event) {
        // The event's map becomes searchParams itself and replaces the previous filters rather
        // than merging with them. Both query builders read it on each request.
        this.searchParams = event.filterParams;
        refresh();
    }


    /**
     * These are the same steps as the pull-down reload, without its delay. The address and filter
     * handlers and onSupportVisible call it too.
     */
    public void refresh() {
        data.clear();
        if (adapter != null) { // sticky events can call this from onCreate, before initView
            adapter.notifyDataSetChanged();
        }
        loads++;
        noMoreData = false;
        mLoadCount = 1;
        if (locationid != 0) {
            initDataByLocationId(locationid, 1, locationLevel);
        } else {
            initData(mLoadCount, 1);
        }
    }


    /**
     * A location id selection replaces the address-based query until an address is chosen. Later
     * refreshes load it again with the filters.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationIDStickyEvent(LocationIDStickyEvent event) {
        locationid = event.location;
        locationLevel = event.level;
        data.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loads++;
        noMoreData = false;

        mLoadCount = 1;
        initDataByLocationId(event.location, 1, event.level);
        Log.v("grain_depolist", "onLocationIDStickyEvent");
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The sticky events are removed along with the subscription, so a new instance that
        // registers later starts with no address, filter or location carried over.
        EventBus.getDefault().removeStickyEvent(AddressInfoStickyEvent.class);
        EventBus.getDefault().removeStickyEvent(LocationIDStickyEvent.class);
        EventBus.getDefault().removeStickyEvent(FilterParamsStickyEvent.class);

    }

    @Override
    public void onSupportInvisible() {
        // Leaving the list shows the host's switch button and hides its filter button, and
        // onSupportVisible does the reverse.
        super.onSupportInvisible();
        ((GrainMapActivity) _mActivity).showSwitchButton();
        ((GrainMapActivity) _mActivity).hideFilterButton();
        Log.v("grain_depolist", "invisible");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ((GrainMapActivity) _mActivity).hideSwitchButton();
        ((GrainMapActivity) _mActivity).showFilterButton();
        // A reload on becoming visible happens only when neither an address nor a location id is
        // set. Otherwise the list stays as it is, since the handlers that set either one already
        // loaded it.
        if (locationid == 0 && currentAddressInfomation == null) {
            refresh();
        }
        Log.v("grain_depolist", "visible");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_left:
            case R.id.right_arrow:
                // The guide screen opens while the preference isGrainGuideFirstOpen is true or
                // absent, because it defaults to true. Otherwise the condition screen opens.
                if (PreferenceUtil.getInstance(_mActivity).getPreference("isGrainGuideFirstOpen", true)) {
                    startActivity(new Intent(_mActivity, IntelligentGrainGuideActivity.class));
                } else {
                    startActivity(new Intent(_mActivity, IntelligentGrainConditionActivity.class));
                }
                break;
            default:
                break;
        }
    } // end of onClick
}
