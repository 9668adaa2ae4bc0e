package menu;

/**
 * A menu being built.
 */
public class MenuBuilder {
}
