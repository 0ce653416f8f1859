// Stand-in: the Android SDK's own annotation, in no served jar.
package androidx.annotation;

public @interface RecentlyNonNull {
}
