package com.torrador.linuxcommand;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torrador.linuxcommand.command.CommandDetailsActivity;
import com.torrador.linuxcommand.models.Link;

import java.util.ArrayList;
import java.util.List;

/**
 * Tips screen; command names inside example text become cyan clickable spans that open
 * CommandDetailsActivity with the command token as the "id" extra.
 */
public class TipsFragment extends Fragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_tips, container, false);
        getActivity().setTitle("Tips");

        // These helpers look up views in the inflated layout, so they must run after view is
        // assigned.
        div1();
        div2();
        div3();
        table1();
        table2();

        return view;
    }

    private void div1() {
        setText("Clear and reset the terminal", R.id.tips1_title);

        setText("To clear the terminal use the command below or press Ctrl+L on your keyboard.", R.id.tips1span1);
        // Span end is exclusive: in ">_ clear", 2 to 8 covers the leading space plus "clear", and
        // the tappable span is the six characters.
        setLink(">_ clear", R.id.tips1span2, "clear", 2, 8);

        setText("If you screw up the screen by e.g. accidentally reading a binary file with with cat or less you might reinitialisation the terminal with the reset command.", R.id.tips1span3);
        setLink(">_ reset", R.id.tips1span4, "reset", 2, 8);

    }

    private void div2() {
        setText("List of recent commands", R.id.tips2_title);
        setText("Use the history command or open the history file in vim $HISTFILE or any other text editor.", R.id.tips2span1);
        setLink(">_ history", R.id.tips2span2, "history", 2, 10);
    }

    private void div3() {
        setText("Tab Completion", R.id.tips3_title);
        setText("This might save you a lot of time. If you e.g. want to delete a file with a very long name you can type the first few characters of the name and press TAB to auto complete the name. If there are more then one possibilities and you press TAB twice you get a list of all possibilities.", R.id.tips3span1);
    }

    private void table1() {

        //1 wildcard for more then one character (zero or more)
        setLink(">_ find ex*.txt", R.id.td32, "find", 2, 7);

        //2 wildcard for exactly one character
        setLink(">_ find ex?mple.txt", R.id.td52, "find", 2, 7);

        //3 wildcard character in a range
        setLink(">_ find ex[abc]mple.txt", R.id.td72, "find", 2, 7);

        //4 execute commands sequentially (only next if previous succeed)
        setLink(">_ pwd && (cd /etc) && pwd", R.id.td92, new ArrayList<Link>() {
            {
                // Offsets count from the start of the whole string, including the ">_ " prefix;
                // "pwd" at 3 to 6 is characters 3, 4 and 5.
                add(new Link("pwd", 3, 6));
                add(new Link("cd", 11, 13));
                add(new Link("pwd", 23, 26));

            }
        });

        //5 chain commands together without getting influenced by the error codes
        setLink(">_ echo Hi ; uname", R.id.td132, new ArrayList<Link>() {
            {
                add(new Link("echo", 3, 7));
                add(new Link("uname", 13, 18));

            }
        });

        //6 use expansion in a command
        setLink(">_ find '(echo abc)'*)'*", R.id.td142, new ArrayList<Link>() {
            {
                add(new Link("find", 3, 7));
                add(new Link("echo", 10, 14));

            }
        });

        //7 inline use the result of a command inside another command `command`
        setLink(">_ echo `uname`", R.id.td152, new ArrayList<Link>() {
            {
                add(new Link("echo", 3, 7));
                add(new Link("uname", 9, 14));
            }
        });

        //8 use quotes if a parameter contains spaces (else they are interpreted as parameter separators)
        setLink(">_ cd \"untitled folder\" ", R.id.td162, new ArrayList<Link>() {
            {
                add(new Link("cd", 3, 5));
            }
        });

        //9 send output to next command.
        setLink(">_ fortune | cowsay", R.id.td172, new ArrayList<Link>() {
            {
                add(new Link("fortune", 3, 10));
                add(new Link("cowsay", 13, 19));
            }
        });

        //10  send a command to background: The shell prompt is available immediately (without waiting for the command to finish)
        setLink(">_ cowsay &", R.id.td182, new ArrayList<Link>() {
            {
                add(new Link("cowsay", 3, 9));

            }
        });

        //11 execute a command only if the previous command finished with exit code 0 (success)
        setLink(">_ ping localhost -c 1 && cowsay great", R.id.td192, new ArrayList<Link>() {
            {
                // The span offsets are for this exact text, so editing any text means recomputing
                // every offset after the edit.
                add(new Link("ping", 3, 7));
                add(new Link("cowsay", 26, 32));
            }
        });

        //12 execute a command only if the previous command finished with exit code !=0 (error)
        setLink(">_ ping \"not.reachable\" -c 1 || cowsay sorry", R.id.td202, new ArrayList<Link>() {
            {
                add(new Link("ping", 3, 7));
                add(new Link("cowsay", 32, 39));
            }
        });

        //13 Repeat the last command. using !! is a useful shortcut e.g. to re run a command as root using sudo
        setLink(">_ sudo !! ", R.id.td212, new ArrayList<Link>() {
            {
                add(new Link("sudo", 3, 7));

            }
        });

        //14 prevent auto-expansion (here it prevents expanding the wildcard *). Autoexpansion happens when the shell passes the parameter to the program.
        setLink(">_ ls *.png", R.id.td222, new ArrayList<Link>() {
            {
                add(new Link("ls", 3, 5));

            }
        });

        //15  commenting out text until the end of the line
        setLink(">_ whatis xdotool # hint: has sth. todo with X11", R.id.td232, new ArrayList<Link>() {
            {
                add(new Link("whatis", 3, 9));
                add(new Link("xdotool", 10, 17));

            }
        });

    }

    private void table2() {
        //16 Redirect standard output to a file
        setLink(">_ echo \"Write output to file\" > example.txt ", R.id.td11, "echo", 3, 7);

        //17 Redirect standard output and append to an existing file
        setLink(">_ echo \"Append this to file\" >> example.txt ", R.id.td21, "echo", 3, 7);

        //18 getting something into an interactive program (Here it reads the file when it reached the EOF (End of File) and exits then.
        setLink(">_ cowsay < example.txt ", R.id.td31, "cowsay", 3, 9);

    }

    private void setText(String text, int id) {

        ((TextView) view.findViewById(id)).setText(text);

    }

    /**
     * Single-link variant: start and end are character offsets with end exclusive, and token is
     * what the detail screen receives.
     */
    private void setLink(final String text, final int id, final String token, final int start, final int end) {
        TextView myTextView = view.findViewById(id);


        SpannableString ss = new SpannableString(text);



        // SpannableString throws if start or end falls outside the text or end is below start.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {

                // getActivity() is read at click time; if the fragment is detached then, it
                // returns null and the Intent or startActivity call fails.
                Intent intent = new Intent(getActivity(), CommandDetailsActivity.class);
                intent.putExtra("id", token);
                getActivity().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Cyan with no underline is the link style shared by both setLink variants.
                ds.setColor(Color.CYAN);
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        myTextView.setText(ss);
        // Without LinkMovementMethod the ClickableSpan receives no taps.
        myTextView.setMovementMethod(LinkMovementMethod.getInstance());


    }

    /**
     * Multi-link variant: each Link adds its own span over the same text, and each click sends
     * that link's own token.
     */
    private void setLink(final String text, final int id, final List<Link> links) {
        TextView myTextView = view.findViewById(id);


        SpannableString ss = new SpannableString(text);

        for (final Link link : links) {

            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity(), CommandDetailsActivity.class);
                    intent.putExtra("id", link.getToken());
                    getActivity().startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.CYAN);
                    ds.setUnderlineText(false);
                }
            }, link.getBegin(), link.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        myTextView.setText(ss);
        myTextView.setMovementMethod(LinkMovementMethod.getInstance());


    }


}
