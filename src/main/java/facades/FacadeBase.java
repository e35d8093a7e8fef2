package facades;

/**
 * FacadeBase: common base of the classes that only hold static library functions.
 */
public class FacadeBase {
}
