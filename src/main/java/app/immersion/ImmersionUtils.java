package app.immersion;

/**
 * ClassName: ImmersionUtils
 */
public final class ImmersionUtils {
}
