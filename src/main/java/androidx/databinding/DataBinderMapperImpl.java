package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: it hands every layout of this app to
 * com.seldezo.DataBinderMapperImpl, which in turn adds the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.seldezo.DataBinderMapperImpl());
  }
}
