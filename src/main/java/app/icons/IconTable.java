package app.icons;

/**
 * Base of the icon tables that pick one table by mode (selectMode) and an icon in it by index
 * (getIcon).
 */
abstract class IconTable {
}
