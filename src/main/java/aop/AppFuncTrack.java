package aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose use is reported to the server: buttonId names the entry and module the
 * part of the app it belongs to (0 home, 1 order, 3 mine, 4 help, 5 tools, 7 quotation). The
 * report is sent by the aspect AppFuncAspectManager each time the marked method runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AppFuncTrack {

    String buttonId();

    int module();
}
