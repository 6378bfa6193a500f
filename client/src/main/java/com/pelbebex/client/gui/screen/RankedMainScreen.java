/*
 * Builds the mod's hub: three buttons open the match menu, the options and the report list, each
 * with this screen as parent. A fourth, Back, leaves for the parent, which create sets to a new
 * class_442. While PelbeBexClient.PLAYER_PERMISSION is null, the first three buttons stay inactive
 * and a loading spinner shows under the title. updateButtons rechecks this at setup and on each
 * tick, so the buttons unlock as soon as the value arrives.
 */
package com.pelbebex.client.gui.screen;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.RankedScreenTexts;
import com.pelbebex.client.gui.screen.info.UserReportListScreen;

import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_4587;

/**
 * The mod's hub, opened from the title screen: play (match menu), settings and player reports.
 * Every way back to the menu ends here. Those screens need the logged-in player, so their buttons
 * wait for the server's login answer.
 */
public class RankedMainScreen extends RankedScreen {

    public static RankedMainScreen create() {
        return new RankedMainScreen(new class_442());
    }

    public RankedMainScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.ranked"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The three gated buttons are 24 apart, starting at height/2 - 40; Back sits 84 below the
        // first, leaving a gap.
        int x = this.field_22789 / 2 - 100, y = this.field_22790 / 2 - 40;
        this.method_25411(new class_4185(x, y, 200, 20, new class_2588("projectelo.title.select_match"), button -> openScreen(new MatchMenuScreen(this))));
        this.method_25411(new class_4185(x, y + 24, 200, 20, new class_2588("projectelo.button.settings"), button -> openScreen(new RankedOptionsScreen(this))));
        this.method_25411(new class_4185(x, y + 48, 200, 20, new class_2588("projectelo.title.report_players"), button -> openScreen(new UserReportListScreen(this))));
        this.method_25411(new class_4185(x, y + 84, 200, 20, RankedScreenTexts.BACK.text(), button -> method_25419()));
        this.updateButtons();
    }

    @Override
    public void method_25393() {
        super.method_25393();
        this.updateButtons();
    }

    private void updateButtons() {
        boolean loggedIn = PelbeBexClient.PLAYER_PERMISSION != null;
        // Assumes the first three entries of field_22791 are the three gated buttons; any button
        // added earlier, including by super.method_25426, would shift which ones get locked.
        for (int i = 0; i < 3; i++) this.field_22791.get(i).field_22763 = loggedIn;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 70, 0xFFFFFF);
        if (PelbeBexClient.PLAYER_PERMISSION == null) this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 56);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
