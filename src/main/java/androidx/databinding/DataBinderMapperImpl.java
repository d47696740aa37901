/*
 * Its constructor registers the app's own mapper, so layout lookups made by DataBindingUtil reach
 * the app's bindings.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates by name. It merges the app's own mapper, which in turn
 * lists the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new no.valtenor.filemail.app.DataBinderMapperImpl());
  }
}
