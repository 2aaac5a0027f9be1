// Stands in for Minecraft's client: the running game and its signed-in user.
package net.minecraft.client;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public User user;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public User m_91094_() {
        return user;
    }

    public record User(String name) {

        public String m_92546_() {
            return name;
        }
    }
}
