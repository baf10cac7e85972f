public interface Const {
    // GameScreen's screens; MENU is also MainCanvas.SCREEN's menu
    int MENU = 0;
    int LEVEL = 1;
    int LOADGAME = 2;
    int PLAYGAME = 3;
    int PAUSE = 4;
    int GAME_OVER = 5;

    int MY_WIDTH = 176;
    int MY_HEIGHT = 220;
}
