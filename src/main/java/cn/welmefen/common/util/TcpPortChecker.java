/*
 * Parses the kernel's IPv4 TCP socket table in /proc/net/tcp into TcpRow objects and tests one
 * port-sharing condition on them. Each line is split on non-word characters and mapped by position
 * to a row that keeps the slot, local address and local port, all decoded from hex. The check then
 * scans the rows twice.
 */
package cn.welmefen.common.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 *  TCP端口监听检测类
 *  used 可以用来查看tcp端口情况
 */
public class TcpPortChecker {

    private static String tracerPidKey = "TracerPid";
    /**
     * Reads /proc/net/tcp and checks whether the port of the first entry bound to
     * address 0 is also bound on a non-zero local address.
     * @return true if such a shared port is found
     */
    public static boolean hasSharedListenPort() throws IOException {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/net/tcp")), 1000);
            // Skips the header line of column names.
            br.readLine();
            String toLast;
            ArrayList<TcpRow> tcpRows = new ArrayList<TcpRow>();
            while ((toLast = br.readLine()) != null) {
                // Lines start with spaces, so the split yields an empty first token and the fields
                // begin at index 1. A line with fewer than 15 tokens throws, and the catch below
                // turns that into a false result.
                String[] params = toLast.split("\\W+");
                tcpRows.add(TcpRow.fromTokens(params));
            }
            br.close();
            int port = -1;
            // Only the first row with local address 0 counts; for example 00000000:1F90 gives port
            // 8080.
            for (TcpRow row : tcpRows) {
                if (row.state == 0L) {
                    port = row.port;
                    break;
                }
            }
            boolean d = false;
            if (port != -1) {
                // Any row with a non-zero local address on that port, listening or connected,
                // makes the result true; e.g. 0100007F:1F90 after 00000000:1F90.
                for (TcpRow row : tcpRows) {
                    if (row.state != 0L) {
                        if (row.port == port) {
                            d = true;
                        }
                    }
                }
            }
            if (d) {
                return true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (br != null) {
                br.close();
            }
        }
        return false;
    }


    public static class TcpRow {

        public int slot;
        public long state;
        public int port;

        static TcpRow fromTokens(String[] tokens) {
            return new TcpRow(
                    tokens[1],   
                    tokens[2],   
                    tokens[3],   
                    tokens[4],   
                    tokens[5],   
                    tokens[6],   
                    tokens[7],   
                    tokens[8],   
                    tokens[9],   
                    tokens[10],  
                    tokens[11],  
                    tokens[12],  
                    tokens[13],  
                    tokens[14]   
            );
        }

        public TcpRow(
                String slot,             
                String localAddress,      
                String localPort,         
                String remoteAddress,     
                String remotePort,       
                String isListening,       
                String sendHead,         
                String sendQueueLen,        
                String currentTransmitTimer, 
                String receiveHead,        
                String receiveQueueLen,    
                String timeOut,          
                String reserved,          
                String uid                
        ) {
            this.slot = Integer.parseInt(slot, 16);
            
            // state holds the local address parsed as a long, so 0 means the address 00000000. A
            // long also accepts values above 7FFFFFFF, which Integer.parseInt would reject.
            this.state = Long.parseLong(localAddress, 16);
            
            this.port = Integer.parseInt(localPort, 16);
        }

    }

}
