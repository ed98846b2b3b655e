/*
 * One folder name, resolved against external storage wherever saved images are listed.
 */
package unnamed;

/**
 * The folder under external storage where saved images go.
 */
public class FolderConfig {

    public static String folderName = "NameArt";
}
