package jlx;

import java.awt.FlowLayout;
import java.io.File;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.undo.UndoManager;

/*
 JLXFrame

 Main window: sends channel levels of the plot to a console over OSC
 
*/

public class JLXFrame extends JFrame {

UndoManager _undoManager;
LXLayerManager _layerManager;
JComboBox<String> _targetBox;
JTextField _addressField;
JTextField _portField;
JTextField _channelsField;
JTextField _levelField;
JButton _sendButton;

  /**
   * A window with no plot.
   */
  public JLXFrame()
  {
  super();
  _layerManager = new LXLayerManager();
  openWindow("Untitled");
  }
  
  /**
   * A window for the plot file at clarg; an unreadable file throws before the window opens.
   */
  public JLXFrame(String clarg) throws Exception
  {
  super();
  _layerManager = new LXLayerManager(clarg);
  openWindow(new File(clarg).getName());
  }
  
  void openWindow(String title)
  {
  setTitle(title);
  LXOSCSenderInterface.initSharedOSCSenderInterface("localhost", 7688);
  _undoManager = new UndoManager();
  
  // entries in the order of the LXOSCTARGET_ constants: the index is the target
  _targetBox = new JComboBox<String>(new String[] { "LX console", "EOS family", "Generic DMX" });
  _addressField = new JTextField("localhost", 10);
  _portField = new JTextField("7688", 5);
  _channelsField = new JTextField(10);
  _levelField = new JTextField("100", 4);
  _sendButton = new JButton("Send");
  _sendButton.addActionListener(e -> send());
  
  getContentPane().setLayout(new FlowLayout());
  getContentPane().add(_targetBox);
  getContentPane().add(new JLabel("Address"));
  getContentPane().add(_addressField);
  getContentPane().add(new JLabel("Port"));
  getContentPane().add(_portField);
  getContentPane().add(new JLabel("Channels"));
  getContentPane().add(_channelsField);
  getContentPane().add(new JLabel("Level %"));
  getContentPane().add(_levelField);
  getContentPane().add(_sendButton);
  setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  pack();
  setVisible(true);
  }
  
  /**
   * Points the shared sender at the fields' address, port and target and sends the channels at
   * the level.
   */
  void send()
  {
  LXOSCSenderInterface osc = LXOSCSenderInterface.sharedOSCSenderInterface();
  float level = Float.parseFloat(_levelField.getText().trim());
  
  osc.setAddress(_addressField.getText().trim());
  osc.changePort(LXXML.XMLObject.safeParseInt(_portField.getText()));
  osc.setOSCOutputTarget(_targetBox.getSelectedIndex());
  osc.beginCollectingChannelsWithUndo(_undoManager);
  osc.addChannelLevel(_channelsField.getText().trim(), level, 0, _undoManager);
  osc.endCollectingChannelsAndSendCommandWithUndo(_layerManager, _undoManager);
  }

}
