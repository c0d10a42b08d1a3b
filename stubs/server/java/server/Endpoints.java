package server;

/** Registers every area's endpoints with the server stand-in. */
final class Endpoints {
    private Endpoints() {
    }

    static void registerAll() {
        AccountEndpoints.register();
        OrderEndpoints.register();
        FavouriteEndpoints.register();
        CircleEndpoints.register();
        MessageEndpoints.register();
        MineEndpoints.register();
        HomeEndpoints.register();
        QuoteEndpoints.register();
    }
}
