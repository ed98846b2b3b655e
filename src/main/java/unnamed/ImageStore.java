/*
 * One shared, mutable list: MyCreationActivity refills it and the viewer indexes into it by
 * position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of the saved images that My creation lists and the full-screen viewer pages through.
 */
public class ImageStore {

    public static List<String> images = new ArrayList<>();
}
