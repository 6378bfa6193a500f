/*
 * Asks for an eight-character match code and joins that match through MatchRoomScreen.makeQueue.
 * Typed input can be masked with stars, and the choice persists in a static flag. If the clipboard
 * holds exactly eight characters, that code is offered as a hint and is used when the field is
 * left empty. Typing clears the offer, and from then on join is allowed only at full length. Enter
 * presses join whenever its field_22763 is set.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.gui.RankedScreenTexts;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;

import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.apache.commons.lang3.StringUtils;
import org.lwjgl.glfw.GLFW;

public class InsertMatchCodeScreen extends RankedScreen {

    /**
     * Static, so the show or hide choice carries over to later instances of this screen.
     */
    private static boolean HIDE_CODE = true;
    private static final int MAX_CODE_LENGTH = 8;

    private class_4185 joinButton;
    private class_342 codeField;
    /**
     * Clipboard code offered to the join button; it is null when the clipboard did not hold
     * exactly MAX_CODE_LENGTH characters or once the user has typed.
     */
    private String clipboardText;

    public InsertMatchCodeScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.insert_match_code"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        if (this.field_22787 != null) {
            this.field_22787.field_1774.method_1462(true);
        }


        this.codeField = method_25429(new class_342(this.field_22793, this.field_22789 / 2 - 60, this.field_22790 / 2 - 25, 120, 20, class_2585.field_24366));
        this.codeField.method_1880(MAX_CODE_LENGTH);
        // Any edit drops the clipboard offer and its hint, so after typing, join depends only on
        // the length. For example, seven characters leaves it off and eight turns it on.
        this.codeField.method_1863(text -> {
            this.clipboardText = null;
            this.codeField.method_1887("");
            this.joinButton.field_22763 = text.length() == MAX_CODE_LENGTH || clipboardText != null;
        });
        // While hidden, each character is drawn as a star, so a typed "AB12CD34" appears as
        // "********".
        this.codeField.method_1854((string, firstCharacterIndex) -> InsertMatchCodeScreen.HIDE_CODE ? StringUtils.repeat('*', string.length()) : string);

        // prefill from the clipboard when it holds a code of the right length
        String clipboard = class_310.method_1551().field_1774.method_1460();
        this.clipboardText = (clipboard != null && clipboard.length() == MAX_CODE_LENGTH) ? clipboard : null;
        if (this.clipboardText != null) {
            // Only the first two characters show, so a clipboard "AB12CD34" appears as the hint
            // "AB******" while the field text stays empty.
            this.codeField.method_1887(this.clipboardText.substring(0, 2) + StringUtils.repeat('*', this.clipboardText.length() - 2));
        }

        // hide button
        Supplier<class_2561> hideText = () -> HIDE_CODE ? new class_2588("projectelo.button.show") : new class_2588("projectelo.button.hide");
        // The label names the action, not the state: it shows the show text while the code is
        // hidden, and it is refreshed from the same supplier after each toggle.
        method_25411(new FreeSizeButtonWidget(field_22789 / 2 + 66, field_22790 / 2 - 24, 40, 18, hideText.get(), button -> {
            HIDE_CODE = !HIDE_CODE;
            button.method_25355(hideText.get());
        }));

        this.joinButton = method_25411(new class_4185(field_22789 / 2 - 60, field_22790 / 2, 120, 20, new class_2588("projectelo.button.join"), button -> {
            String code = this.codeField.method_1882();
            // An empty field falls back to the clipboard code; otherwise the typed text wins even
            // if a clipboard code exists.
            if (code.isEmpty() && this.clipboardText != null) {
                code = this.clipboardText;
            }
            if (this.field_22787 != null) {
                MatchRoomScreen.makeQueue(this.field_22787, this.getParent(), code);
            }
        }));
        // Join starts enabled only when a clipboard code was found.
        this.joinButton.field_22763 = this.clipboardText != null;

        this.method_25411(new class_4185(field_22789 / 2 - 60, field_22790 / 2 + 35, 120, 20, RankedScreenTexts.CANCEL.text(), button -> method_25419()));

        method_20085(codeField);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        codeField.method_1865();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);

        method_27535(matrices, this.field_22793, new class_2588("projectelo.text.insert_match_code"), this.codeField.field_22760, this.codeField.field_22761 - 11, 0xFFFFFF);
        this.codeField.method_25394(matrices, mouseX, mouseY, delta);

        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // enter key
        if (keyCode == GLFW.GLFW_KEY_ENTER && this.joinButton.field_22763)
            this.joinButton.method_25306();
        // The key is still passed to super after a join press.
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
