package me.f1reking.serialportlib.entity;

import java.io.File;

/** Stand-in for the serial-port library's device entry (the library is not served): a port's name and file. */
public class Device {
    private final String name;
    private final File file;

    public Device(String name, File file) {
        this.name = name;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }
}
