/*
 * Runs commands in a single su or sh process by writing each one, then "exit", to the shell's
 * input. When output is requested, stdout and stderr are read in full before waiting for the exit
 * code. Everything is returned as a CommandResult. Each overload turns a single string or a list
 * into an array, and those without isNeedResultMsg pass true.
 */
package com.ch999.detect.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ShellUtils {
    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static ShellUtils.CommandResult execCmd(String command, boolean isRoot) {
        return execCmd(new String[]{command}, isRoot, true);
    }

    public static ShellUtils.CommandResult execCmd(List<String> commands, boolean isRoot) {
        // A null list becomes a null array, which returns result -1 with both messages null.
        return execCmd(commands == null ? null : commands.toArray(new String[0]), isRoot, true);
    }

    public static ShellUtils.CommandResult execCmd(String[] commands, boolean isRoot) {
        return execCmd(commands, isRoot, true);
    }

    public static ShellUtils.CommandResult execCmd(String command, boolean isRoot, boolean isNeedResultMsg) {
        return execCmd(new String[]{command}, isRoot, isNeedResultMsg);
    }

    public static ShellUtils.CommandResult execCmd(List<String> commands, boolean isRoot, boolean isNeedResultMsg) {
        return execCmd(commands == null ? null : commands.toArray(new String[0]), isRoot, isNeedResultMsg);
    }

    public static ShellUtils.CommandResult execCmd(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        // Stays -1 for null or empty input and when any step throws.
        int result = -1;
        if (commands != null && commands.length != 0) {
            Process process = null;
            BufferedReader successResult = null;
            BufferedReader errorResult = null;
            StringBuilder successMsg = null;
            StringBuilder errorMsg = null;
            DataOutputStream os = null;

            try {
                // The commands share one shell session, so a directory change or variable set by
                // one command applies to the ones after it.
                process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
                os = new DataOutputStream(process.getOutputStream());
                if (!isNeedResultMsg) {
                    // Output that is not read goes nowhere, so a full pipe cannot block the shell.
                    os.writeBytes("exec >/dev/null 2>&1\n");
                }

                for (String command : commands) {
                    // Null entries are skipped, while the commands around them still run.
                    if (command != null) {
                        // Commands are encoded with the platform default charset, while output is
                        // decoded as UTF-8.
                        os.write(command.getBytes());
                        os.writeBytes("\n");
                        os.flush();
                    }
                }

                // Ending the shell closes its output streams, so the read loops reach their end
                // and waitFor returns.
                os.writeBytes("exit\n");
                os.flush();
                if (isNeedResultMsg) {
                    // Output is only read when requested. Otherwise both messages are null. Both
                    // outputs are read before waiting for the exit, the error output on its own
                    // thread, as the shell blocks once either pipe is full.
                    successMsg = new StringBuilder();
                    errorMsg = new StringBuilder();
                    successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                    errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
                    final BufferedReader errorLines = errorResult;
                    final StringBuilder errorText = errorMsg;
                    Thread errorReader = new Thread(() -> {
                        try {
                            String e;
                            while ((e = errorLines.readLine()) != null) {
                                // Lines are appended without separators, so the error lines "a"
                                // and "b" become "ab".
                                errorText.append(e);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    });
                    errorReader.start();

                    String s;
                    while((s = successResult.readLine()) != null) {
                        // The same joining applies here, so the stdout lines "x" and "y" become
                        // "xy".
                        successMsg.append(s);
                    }
                    errorReader.join();
                }
                // The exit code is kept once the output is read. If reading throws, result stays -1
                // and the messages may be partial.
                result = process.waitFor();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes every stream, including ones that were never opened, before destroying
                // the process.
                CloseUtils.closeIO(os, successResult, errorResult);
                if (process != null) {
                    process.destroy();
                }

            }

            // When isNeedResultMsg is false, both messages are null, not empty strings.
            return new ShellUtils.CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
        } else {
            return new ShellUtils.CommandResult(result, null, null);
        }
    }

    /**
     * A plain holder with public mutable fields. result is the shell's exit code, or -1 when no
     * code was obtained.
     */
    public static class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
