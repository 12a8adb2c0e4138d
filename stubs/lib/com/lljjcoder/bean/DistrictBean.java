// Stand-in for citypickerview's DistrictBean (com.lljjcoder.bean), which Maven Central does not serve: the
// picked district (county).
package com.lljjcoder.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
