// Stand-in for the SDK's JProtect annotation (outside code, not served by any registry): marks a method for code protection, no effect here.
package com.bytedance;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface JProtect {
}
