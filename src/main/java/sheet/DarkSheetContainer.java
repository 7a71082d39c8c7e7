package sheet;

/** The dark variants of the bottom sheet layout; they hold the same views. */
public interface DarkSheetContainer extends SheetContainer {
}
