// Stand-in for the mapper that the Android build generates for data binding (DataBindingUtil
// creates it by this name): it merges the app's mappers, which register the app's binding layouts.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.raldafen.DataBinderMapperImpl());
        addMapper(new com.raldafen.core.DataBinderMapperImpl());
    }
}
