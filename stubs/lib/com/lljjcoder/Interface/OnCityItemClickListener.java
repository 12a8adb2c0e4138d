// Stand-in for citypickerview's OnCityItemClickListener (com.lljjcoder.Interface), which Maven Central does
// not serve: told the province, city and district the user confirmed.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public abstract class OnCityItemClickListener {
    public abstract void onSelected(ProvinceBean province, CityBean city, DistrictBean district);
}
