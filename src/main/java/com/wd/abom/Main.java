/*
 * Loads saved settings from the properties file, runs the startup frame, and then opens the main
 * window, in that order.
 */
package com.wd.abom;

import com.wd.abom.backend.Configuration;
import com.wd.abom.gui.InitFrame;
import com.wd.abom.gui.MainFrame;

public class Main {
    
    public static void main(String[] args) {
        
        Configuration.readConfiguration();
        
        InitFrame iFrame = new InitFrame();
        iFrame.run();
        new MainFrame();
        
        
    }
    
    
    
}
