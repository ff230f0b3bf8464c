package app.immersion.extra;

/**
 * ClassName: ImmersionExtras
 */
public final class ImmersionExtras {
}
