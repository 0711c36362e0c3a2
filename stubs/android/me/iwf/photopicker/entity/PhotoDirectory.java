// Stand-in for PhotoPicker's PhotoDirectory: a folder of photos (the app only keeps an empty
// list of them).
package me.iwf.photopicker.entity;

public class PhotoDirectory {
    public String name;
    public String coverPath;
}
