// Stand-in for ButterKnife 6.x's @InjectView (com.jakewharton:butterknife:6.1.0, whose jar would
// clash with the 10.x runtime and bring its annotation processor): marks a field that the
// committed *$$ViewInjector class fills with the view of the given id.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface InjectView {
    int value();
}
