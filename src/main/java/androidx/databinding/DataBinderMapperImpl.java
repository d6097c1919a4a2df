package androidx.databinding;

/**
 * The app's data binding mapper, which DataBindingUtil looks up by this name: it hands on to the
 * app module's mapper, which collects every module's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new io.zaltevia.app.main.DataBinderMapperImpl());
    }
}
